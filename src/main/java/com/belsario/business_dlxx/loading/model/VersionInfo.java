/*
 * Holds the version-check reply fields that VersionParser fills. Setters take raw strings: prompt
 * and url pass through StringUtils.toSafeString, and the update type is converted to int.
 */
package com.belsario.business_dlxx.loading.model;

import com.belsario.core.util.StringUtils;

public class VersionInfo
{
    /**
     * Empty defaults keep these fields non-null when the reply has no VERSION element.
     */
    private String prompt = "";

    private int updateType;

    private String url = "";

    private String serverAddress = "";

    public String getPrompt()
    {
        return prompt;
    }

    public void setPrompt(String value)
    {
        this.prompt = ((StringUtils.toSafeString(value)));
    }

    public int getUpdateType()
    {
        return updateType;
    }

    public void setUpdateType(String value)
    {
        updateType = StringUtils.toInt(value);
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String value)
    {
        url = StringUtils.toSafeString(value);
    }

    public String getServerAddress()
    {
        return serverAddress;
    }

    /**
     * Stored as given, so a missing element leaves null here.
     */
    public void setServerAddress(String value)
    {
        serverAddress = value;
    }
}
