/*
 * Callback pair: either resume counting as it is, or apply a step offset from the server.
 */
package unnamed;

/**
 * StepUploader同步完服务端步数后回调计步
 */
public interface StepListener {

    void resumeCounting();

    void applyOffset(int offset);
}
