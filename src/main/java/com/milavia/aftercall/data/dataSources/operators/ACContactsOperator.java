package com.milavia.aftercall.data.dataSources.operators;

import android.content.Context;

import com.milavia.aftercall.domain.models.ACAccountSource;
import com.milavia.aftercall.domain.models.ACContact;

import java.util.List;
import java.util.Map;

public interface ACContactsOperator {
    List<Map<String, Object>> contactValuesMap(Context context, String contactName, ACContact contact);
    List<String> getContactsMimeTypes();
    /**
     * Returns the URI used to access contacts stored on the SIM.
     */
    String getSimUri();
    /**
     * Returns null when no raw contact matches the name and account type.
     */
    Long getRawContactIdForAccount(Context context, String name, ACAccountSource accountType);
}
