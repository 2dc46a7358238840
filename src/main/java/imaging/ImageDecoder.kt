package imaging

import android.graphics.Bitmap
import decoding.DecodeSource
import options.DecodeOptions

/**
 * Produces a [Bitmap] from a [DecodeSource] and an input [Bitmap].
 */
interface ImageDecoder {

  /**
   * Implementations supply this value; nothing here checks its format.
   */
  val mimeType: String

  /**
   * Decode [source] into a [Bitmap].
   *
   * @param source The source to decode.
   * @param inputBitmap The input [Bitmap].
   * @param options Parameters for decoding.
   * @return The resulting [Bitmap].
   */
  suspend fun decode(
    source: DecodeSource,
    inputBitmap: Bitmap?,
    options: DecodeOptions,
  ): Bitmap
}
