package common

/**
 * Carries nothing: passed (usually as null) only to tell apart constructors whose other
 * parameters have the same types.
 */
class OverloadMarker
