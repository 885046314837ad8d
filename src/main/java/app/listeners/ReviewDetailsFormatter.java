/*
 * Declares formatDetails, a single call with no arguments and no result.
 */
package app.listeners;

public interface ReviewDetailsFormatter {
    void formatDetails();
}
