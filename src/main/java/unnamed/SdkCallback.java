package unnamed;

public interface SdkCallback extends BaseListener {

}
