/*
 * Kinds of bridge message. The SerializedName values are the type strings Gson reads and writes;
 * UNKNOWN has none, so Gson uses its constant name.
 */
package tv.garleren.livery.interactivebridge;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
enum LiveryMessageType {

    UNKNOWN,

    @SerializedName("handshake")
    HANDSHAKE,

    @SerializedName("resolve")
    RESOLVE,

    @SerializedName("reject")
    REJECT,

    @SerializedName("command")
    COMMAND,

    @SerializedName("customCommand")
    CUSTOM_COMMAND,

    @SerializedName("event")
    EVENT;
}
