// Stand-in: the image-decoding library that imaging.ImageDecoder is written against is not served here.
// The app only names this type as the parameters that a decoder is given.
package options

interface DecodeOptions
