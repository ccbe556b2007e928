/*
 * Records microphone audio into an AMR-NB file named by the caller at the root of external
 * storage, and reports the current peak level. The recorder field is the only state: start creates
 * it, and stop releases it and sets it back to null.
 */
package com.solvotro.io;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.IOException;

public final class AudioRecorder
{
    /**
     * null means not recording. While it is non-null, further start calls do nothing.
     */
    private MediaRecorder recorder = null;
    
    private double amplitude = 0.0;
    
    public void stop()
    {
        if (recorder != null)
        {
            // The recorder is stopped before it is released and then cleared, so the next start
            // builds a fresh instance.
            recorder.stop();
            recorder.release();
            
            recorder = null;
        }
    }
    
    public void start(String name)
    {
        // When external storage is not mounted, start returns without recording and gives no sign
        // of that to the caller.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            if (recorder == null)
            {
                recorder = new MediaRecorder();
                // MediaRecorder requires this order: source, then output format, then encoder and
                // output file, all before prepare.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(Environment.getExternalStorageDirectory()
                        + "/" + name);
                
                try
                {
                    // If prepare or start fails, the recorder is released and cleared, so a later
                    // stop has nothing to stop and a later start tries again.
                    recorder.prepare();
                    recorder.start();
                    amplitude = 0.0;
                }
                catch (IllegalStateException e)
                {
                    System.out.print(e.getMessage());
                    recorder.release();
                    recorder = null;
                }
                catch (IOException e)
                {
                    System.out.print(e.getMessage());
                    recorder.release();
                    recorder = null;
                }
            }
        }
    }
    
    public double getAmplitude()
    {
        if (recorder != null)
        {
            // getMaxAmplitude returns the peak since the last call, scaled down by 1000, so a peak
            // of 16000 reads as 16.0. The value is 0.0 when nothing is recording.
            return (recorder.getMaxAmplitude() / 1000.0);
        }
        else
        {
            return 0.0;
        }
    }
}
