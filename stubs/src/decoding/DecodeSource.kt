// Stand-in: the image-decoding library that imaging.ImageDecoder is written against is not served here.
// The app only names this type as the source that a decoder reads.
package decoding

interface DecodeSource
