/*
 * Contract for one OAID source: a support check and a fetch that reports through an IGetter.
 */
package com.mivato.oaid;

public interface IOAID {
    boolean supported();
    void doGet(IGetter listener);
}
