/*
 * Stream phases that Gson reads and writes under the exact names PRE, LIVE and POST.
 */
package tv.garleren.livery;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public enum LiveryStreamPhase {
    @SerializedName("PRE")
    PRE,
    @SerializedName("LIVE")
    LIVE,
    @SerializedName("POST")
    POST,
}
