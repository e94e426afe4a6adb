/*
 * Gson target for API replies: the reply's "n" key fills field n.
 */
package app.swift.uaevpn.network;

import com.google.gson.annotations.SerializedName;

/** The API's reply: encrypted JSON. */
public class ApiResp {
    @SerializedName("n")
    public String n;
}
