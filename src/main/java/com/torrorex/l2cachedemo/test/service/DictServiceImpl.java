package com.torrorex.l2cachedemo.test.service;

import com.alibaba.fastjson.JSONObject;
import com.jzt.wotu.YvanUtil;
import com.torrorex.l2cache.annotation.L2Cacheable;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DictServiceImpl implements DictService {
    public static final String LOOKUP_DICT = "ERP:LOOKUP:Dict";
    @Autowired
    DictRepository dictRepository;

    /**
     * Cached for one hour, like the map under the suffix 00, while the lookups suffixed 01 to 04
     * below use the cache's default expiry.
     */
    @Override
    @L2Cacheable(cacheNames = LOOKUP_DICT, key="#dictcode",expire=1,expireUnit = TimeUnit.HOURS)
    public Dict_Info GetDictInfo(String dictcode)
    {
        return dictRepository.findByDictCode(dictcode);
    }

    @Override
    @L2Cacheable(cacheNames = LOOKUP_DICT, key="#dictcode+'00'",expire=1,expireUnit = TimeUnit.HOURS)
    public Map GetDictMap(String dictcode) {
        Dict_Info info=dictRepository.findByDictCode(dictcode);
        // Turns the entity into a plain Map by serializing it to JSON and parsing it back.
        return JSONObject.parseObject(YvanUtil.toJson(info), Map.class);
    }

    /**
     * The suffix keeps this entry apart from the other lookups in the same cache: for code X the
     * keys run from X00 to X04.
     */
    @Override
    @L2Cacheable(cacheNames = LOOKUP_DICT, key="#dictcode+'01'")
    public Set<DictItem_Info> GetDictItemInfo(String dictcode)
    {
        // Throws NullPointerException when no dict has this code.
        return dictRepository.findByDictCode(dictcode).getDictItems();
    }

    @Override
    @L2Cacheable(cacheNames = LOOKUP_DICT, key="#dictcode+'02'")
    public String GetDictName(String dictcode)
    {
        return dictRepository.findByDictCode(dictcode).getDictName();
    }

    @Override
    @L2Cacheable(cacheNames = LOOKUP_DICT, key="#dictcode+'03'")
    public List<DictItem_Info> GetDictItemInfoList(String dictcode)
    {
        // Copies the items into a new list, so the result is not the entity's own set.
        return dictRepository.findByDictCode(dictcode).getDictItems().stream().collect(Collectors.toList());
    }

    @Override
    @L2Cacheable(cacheNames = LOOKUP_DICT, key="#dictcode+'04'")
    public List<String> GetDictItemNameList(String dictcode)
    {
        return dictRepository.findByDictCode(dictcode).getDictItems().stream().map(DictItem_Info::getDictItemName).collect(Collectors.toList());
    }
}
