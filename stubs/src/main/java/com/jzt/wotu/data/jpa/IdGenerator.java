// Stand-in for the com.jzt.wotu framework, which no registry serves: only what this project uses.
package com.jzt.wotu.data.jpa;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * Ids grow from the current time in milliseconds, shifted left by 12 bits, so each saved entity
 * gets a new Long that stays unique across restarts.
 */
public class IdGenerator implements IdentifierGenerator {
    private static final AtomicLong LAST = new AtomicLong();

    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object object) {
        return LAST.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis() << 12));
    }
}
