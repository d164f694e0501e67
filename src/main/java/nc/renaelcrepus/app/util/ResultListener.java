package nc.renaelcrepus.app.util;

public interface ResultListener {
    void onResult(LottieComposition composition);
}
