/*
 * Spring Data repository for Dict_Info keyed by Long; findByDictCode is a query derived from its
 * method name.
 */
package com.torrorex.l2cachedemo.test.service;

import com.jzt.wotu.data.jpa.DataBaseRepository;

import org.springframework.stereotype.Repository;

@Repository
public interface DictRepository extends DataBaseRepository<Dict_Info,Long> {
    Dict_Info findByDictCode (String dictcode);
}
