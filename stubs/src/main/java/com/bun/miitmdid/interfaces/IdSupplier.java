// Stand-in for the MSA OAID SDK (com.bun.miitmdid.interfaces.IdSupplier): not the real library.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
