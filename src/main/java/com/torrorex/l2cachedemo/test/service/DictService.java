/*
 * Looks up one dictionary by its code and returns it whole, as a map, by name, or as its items in
 * set, list or name-list form.
 */
package com.torrorex.l2cachedemo.test.service;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface DictService {
    Dict_Info GetDictInfo (String dictcode);
    Map GetDictMap(String dictcode);
    Set<DictItem_Info> GetDictItemInfo (String dictcode);
    String GetDictName (String dictcode);
    List<DictItem_Info> GetDictItemInfoList (String dictcode);
    List<String> GetDictItemNameList (String dictcode);

}
