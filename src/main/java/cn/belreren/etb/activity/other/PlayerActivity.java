/*
 * Records audio from the CAMCORDER source into one fixed 3GP file in the app's private files
 * directory and plays it back. The start button builds and starts a MediaRecorder. The stop button
 * tears it down and lists the private files in nameTv, and the play button opens a fresh
 * MediaPlayer on the same path. The recorder field is the state shared by start, stop and
 * onDestroy. The button enabling keeps start and stop alternating, so stop only runs while a
 * recorder is live.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.widget.ToastUtils;

import java.io.File;
import java.io.IOException;

public class PlayerActivity extends BaseActivity {

    @BindView(R.id.start)
    Button start;
    @BindView(R.id.stop)
    Button stop;
    @BindView(R.id.play)
    Button play;
    /**
     * Live recorder between a start click and the next stop click, and null otherwise; onDestroy
     * checks for null before releasing it.
     */
    private MediaRecorder recorder;

    @BindView(R.id.nameTv)
    TextView nameTv;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);
        context = this;
        // Initial state: only start is clickable, so the stop handler cannot reach a recorder that
        // was never created.
        start.setEnabled(true);
        stop.setEnabled(false);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start.setEnabled(false);
                stop.setEnabled(true);
                // A new recorder is built on each start because a recorder that has been stopped
                // and released cannot be reused.
                recorder = new MediaRecorder();
                // MediaRecorder needs this order: source before output format, and format before
                // output file and encoder; any other order makes the calls throw
                // IllegalStateException.
                recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                // getRecordFilePath deletes any earlier recording, so each take replaces the last
                // one.
                recorder.setOutputFile(getRecordFilePath());
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                // If prepare fails, the recorder is released and the buttons are restored, so the
                // user can press start again.
                try {
                    recorder.prepare();
                } catch (IOException e) {
                    ToastUtils.showToast( "IOException");
                    recorder.release();
                    recorder = null;
                    start.setEnabled(true);
                    stop.setEnabled(false);
                    return;
                }

                recorder.start();
                ToastUtils.showToast("开始");
            }
        });
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start.setEnabled(true);
                stop.setEnabled(false);
                // Listeners and preview are cleared before stop; stop then finishes the 3GP file,
                // and release frees the recorder so start can build a new one.
                recorder.setOnErrorListener(null);
                recorder.setOnInfoListener(null);
                recorder.setPreviewDisplay(null);
                recorder.stop();
                recorder.release();
                recorder = null;

                // Joins every private file name with a trailing dot; for example, files a and
                // test.3gp show as "a.test.3gp.".
                String[] fileList = context.fileList();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < fileList.length; i++) {
                    stringBuffer.append(fileList[i]);
                    stringBuffer.append(".");
                }
                nameTv.setText(stringBuffer);

            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new player is made for each click; the completion listener releases it when
                // playback ends, and the catch releases it if setup throws.
                final MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                try {
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // Sets the music stream to volume index 5 with no flags before playback
                    // starts.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5,
                            0);
                    mediaPlayer.setDataSource(getPlayFilePath());
                    // prepare is synchronous, so start can follow it at once.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    mediaPlayer.release();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Releases a recorder that is still running when the screen closes, such as after start
        // with no stop.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }

    /**
     * Returns the absolute path of test.3gp under getFilesDir, creating the directory if absent
     * and deleting any existing file so the recorder writes a fresh one.
     */
    public String getRecordFilePath() {
        File sdCardDir = new File(getFilesDir().getAbsolutePath());
        if (!sdCardDir.exists()) {
            sdCardDir.mkdirs();
        }
        File soundFile = new File(sdCardDir, "test.3gp");
        if (soundFile.exists()) {
            soundFile.delete();
        }
        try {
            String command = "chmod 777 " + soundFile.getAbsolutePath();
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return soundFile.getAbsolutePath();
    }

    /**
     * Same path as getRecordFilePath but nothing is deleted, so play reads whatever the last
     * recording left there.
     */
    public String getPlayFilePath() {
        File sdCardDir = new File(getFilesDir().getAbsolutePath());
        if (!sdCardDir.exists()) {
            sdCardDir.mkdirs();
        }
        File soundFile = new File(sdCardDir, "test.3gp");
        return soundFile.getAbsolutePath();
    }

}
