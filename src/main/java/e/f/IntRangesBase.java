package e.f;

/**
 * Base of IntRanges; it holds nothing of its own.
 */
class IntRangesBase {
}
