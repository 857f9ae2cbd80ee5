package com.priletia.clubdevice.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.priletia.clubdevice.data.SwingResultJson;
import com.priletia.clubdevice.util.SwingTalkLog;

/**
 * Seek bar of the swing replay. Its progress is a frame of the swing result's data. When the
 * user moves it, it sends the frame to the handler as msg.what: for the 3D replay the negative
 * frame while the handle is dragged (draw that frame once) and the frame itself when it is let
 * go; for the putter view always the frame itself.
 */
public class SwingSeekBar extends SeekBar {
	private static final String TAG = "SwingSeekBar";

	public interface SeekBarHandlerChangeListener {
		public void touchingHandler(int clubTypePos);
	}

	private Handler mFrameHandler = null;
	private SeekBarHandlerChangeListener mSeekBarHandlerChangeListener = null;
	private SwingResultJson mSwingResult = null;
	private int mClubType = -1;
	private View mPutterView = null;
	private ImageButton mSwingPlayBtn = null;

	public SwingSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Field initializers have run by this point, so the listener is not null. The public
		// setter with a Handler argument is an overload, so this listener stays in place.
		super.setOnSeekBarChangeListener(mSeekBarChangeListener);
	}

	public void setOnSeekBarChangeListener(Handler handler) {
		mFrameHandler = handler;
	}

	public void setOnSeekBarHandlerChangeListener(SeekBarHandlerChangeListener listener) {
		mSeekBarHandlerChangeListener = listener;
	}

	/** drops the loaded swing; initData loads the next one */
	public void clear() {
		mSwingResult = null;
		mPutterView = null;
		// setProgress reports fromUser false, so clearing sends no frame.
		setProgress(0);
	}

	public void initData(SwingResultJson swingResult, int clubType) {
		mSwingResult = swingResult;
		mClubType = clubType;
		// The renderer holds every frame but the last one, and the putter view draws up to the
		// one before the last, so the bar ends there.
		setMax(Math.max(swingResult.getData().size() - 2, 0));
		setProgress(0);
		SwingTalkLog.d(TAG, "SwingSeekBar initData max: " + getMax() + " club: " + clubType);
	}

	/** the putter view (view.PutterView) the frames drive instead of the 3D renderer */
	public void setPutterViewInstance(View putterView) {
		mPutterView = putterView;
	}

	/** the replay's play button, which is held off while the handle is dragged */
	public void getSwingPlayBtnView(ImageButton playBtn) {
		mSwingPlayBtn = playBtn;
	}

	/** the address frame of the loaded swing, -1 without one */
	public int getAddressVal() {
		if (mSwingResult == null) {
			return -1;
		}
		return mSwingResult.getSwingPhase().getADDR();
	}

	private void sendFrame(int frame) {
		// Frames are dropped without a handler or a loaded swing, for example after clear().
		if (mFrameHandler != null && mSwingResult != null) {
			mFrameHandler.sendEmptyMessage(frame);
		}
	}

	private OnSeekBarChangeListener mSeekBarChangeListener = new OnSeekBarChangeListener() {

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			if (mSwingPlayBtn != null) {
				mSwingPlayBtn.setEnabled(false);
			}
			if (mSeekBarHandlerChangeListener != null) {
				// Passes the club type so the listener can tell which replay is being dragged.
				mSeekBarHandlerChangeListener.touchingHandler(mClubType);
			}
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Progress set from the replay itself is not sent back.
			if (fromUser) {
				// Dragging to 37 sends -37 to the 3D replay and 37 to the putter view. Frame 0 is
				// sent as 0 either way.
				sendFrame(mPutterView != null ? progress : -progress);
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (mSwingPlayBtn != null) {
				mSwingPlayBtn.setEnabled(true);
			}
			// Letting go always sends the positive frame, for both the 3D replay and the putter
			// view.
			sendFrame(getProgress());
		}
	};
}
