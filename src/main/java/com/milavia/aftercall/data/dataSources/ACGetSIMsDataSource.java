/*
 * Declares one call, getAvailableSIMs, which returns the SIM accounts as a list.
 */
package com.milavia.aftercall.data.dataSources;

import com.milavia.aftercall.domain.models.ACSIMAccount;

import java.util.List;

public interface ACGetSIMsDataSource {
    List<ACSIMAccount> getAvailableSIMs();
}
