// Stand-in for the com.jzt.wotu framework, which no registry serves: only what this project uses.
package com.jzt.wotu.data.jpa;

import javax.persistence.EntityManager;

import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;

public class DataBaseRepositoryImpl<T, ID> extends SimpleJpaRepository<T, ID> implements DataBaseRepository<T, ID> {
    public DataBaseRepositoryImpl(JpaEntityInformation<T, ?> entityInformation, EntityManager entityManager) {
        super(entityInformation, entityManager);
    }
}
