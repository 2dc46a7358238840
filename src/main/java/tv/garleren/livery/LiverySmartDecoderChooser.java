/*
 * Holds deprecated public static codec settings and two enums; the only behavior is that each
 * CODEC_TYPE returns its codec string.
 */
package tv.garleren.livery;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Deprecated
public class LiverySmartDecoderChooser {

    @Deprecated
    public static ArrayList<CODEC_TYPE> codecPriority = new ArrayList<>();

    @Deprecated
    public static boolean isTestMode = false;

    @Deprecated
    @Keep
    public enum DecoderChoiceMode {
        BLACKLIST,
        WHITELIST
    }

    @Keep
    @Deprecated
    public enum CODEC_TYPE {
        /**
         * Each constant keeps the string given to its constructor; getCodecName returns it, so
         * H265 gives hev1.
         */
        H264("avc1"),
        H265("hev1"),
        VP9("vp09");

        CODEC_TYPE(String codecName) {
            this.codecName = codecName;
        }

        private String codecName;

        public String getCodecName() {
            return codecName;
        }
    }


}
