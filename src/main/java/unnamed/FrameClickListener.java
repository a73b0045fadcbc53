package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralnetra.launcher.Launcher;
import com.ralnetra.launcher.widget.BlurFrameWeatherView;

/** A tap on the picture frame picks a photo; the result reaches the frame through the Launcher. */
public final class FrameClickListener implements View.OnClickListener {
    private final BlurFrameWeatherView frame;

    public FrameClickListener(BlurFrameWeatherView frame, int target) {
        this.frame = frame;
    }

    @Override
    public void onClick(View v) {
        BlurFrameWeatherView.instance = frame;
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        ((Activity) frame.getContext()).startActivityForResult(pick, Launcher.REQUEST_PICK_FRAME_PHOTO);
    }
}
