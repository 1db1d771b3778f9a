package app.ads.data;

/**
 * The data a finished request delivers.
 */
public interface ResultData {
}
