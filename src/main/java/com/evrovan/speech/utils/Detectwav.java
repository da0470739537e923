/*
 * Feeds recorded packs to a Vad instance and copies the packs it treats as speech into one sample
 * buffer, which callers then drain in frame-aligned chunks. detect is called once per pack. It
 * reads the flags in the shared detectVadRes, appends pre-speech and speech samples at
 * curDetectSize, and sets the end flags after long silence. getoutPartWav reads from wavOffSet up
 * to curDetectSize, so the buffer is written and read strictly forward.
 */
package com.evrovan.speech.utils;

import android.os.Build;
import android.text.TextUtils;

public class Detectwav {

    private static final int INITIAL_FNUM = 20;
    /**
     * Static and not final, so a value changed in one constructor call stays in force for every
     * later instance.
     */
    private static float DB_THRES = 40f;

    private static final double MAX_BEGIN_WAIT_TIME = 3.0;
    private static final double MAX_END_WAIT_TIME = 1.17;
    private static final String TAG = "DetectwavNew";

    public detectVadRes res;
    private Vad mVad;
    private int sampleRate;
    private short[] localWavbuffer;
    private int curDetectSize;
    private int wavOffSet;
    private boolean voiceEnded;
    private boolean isAutoStop;
    private int packageLen;
    private int packId;

    public Detectwav(int recordLengthLimit, int sampleRateIn, int shortTimeTimeInMs, int longTimeTimeInMs,
                     int vadWindowSize, int startPackNumbers, double vadParam1, double vadParam2, double vadParam3,
                     double vadParam4, double vadParam5, double vadParam6, double vadParam7, double vadParam8,
                     int minSpeakTime, int maxSilenceTime, int bufferRate, boolean isAutoStop) {
        super();

        this.sampleRate = sampleRateIn;
        this.packageLen = vadWindowSize;
        this.isAutoStop = isAutoStop;
        res = new detectVadRes(this);
        // For one device model, the threshold passed to Vad is raised from 40 to 55.
        if (TextUtils.equals(Build.MODEL, "Nexus 4")) {
            DB_THRES = 55f;
        }
        mVad = new Vad(sampleRate, shortTimeTimeInMs, longTimeTimeInMs, vadWindowSize, vadWindowSize + startPackNumbers,
                vadParam1, vadParam2, vadParam3, vadParam4, vadParam5, vadParam6, vadParam7, vadParam8,
                minSpeakTime, maxSilenceTime, this, Detectwav.INITIAL_FNUM, DB_THRES);
        // The shift binds looser than the arithmetic, so the whole product is halved: a limit of
        // 60 at 16000 Hz with bufferRate 1 gives 60*16000/8*1 = 120000, then 60000 shorts.
        localWavbuffer = new short[recordLengthLimit * sampleRateIn / 8 * bufferRate>>1];
        curDetectSize = 0;
        wavOffSet = 0;
        voiceEnded = false;
        this.packId = 0;
    }

    private void putHeadData()
    {
        curDetectSize += mVad.output_pre_speech(localWavbuffer,curDetectSize);
    }

    private void putOnePack()
    {
        curDetectSize += mVad.output_speech(localWavbuffer,curDetectSize);
    }

    public detectVadRes detect(short[] input, int len) {
        // packId is pre-incremented, so the first pack is numbered 1.
        mVad.detect_speech(input, len, ++packId);
        if (res.m_is_speech_found) {
            if (res.m_is_speech) {
                if (res.m_is_first_found) {
                    // Pre-speech samples go in before the current pack so the buffer stays in time
                    // order.
                    putHeadData();
                }
                putOnePack();
            } else if (res.m_end_wait_time < Detectwav.MAX_END_WAIT_TIME) {
                putOnePack();
            } else if (isAutoStop) {
                voiceEnded = true;
                res.m_voiceEnded = true;
                putOnePack();
            }
        } else {
            if (res.m_begin_wait_time < Detectwav.MAX_BEGIN_WAIT_TIME) {
                // Adds the pack's duration in seconds: 320 samples at 16000 Hz add 0.02, so about
                // 150 packs without speech reach 3.0 and the next call ends quietly.
                res.m_begin_wait_time += ((len * 1.0 / this.sampleRate));
            } else {
                voiceEnded = true;
                res.m_voiceEnded = true;
                res.m_quit_silently = true;
            }
        }
        return res;
    }

    //align:要求帧大小
    public short[] getoutPartWav(int align) {
        // The local res shadows the field, which is reached as this.res. The method returns null
        // when nothing is ready or align is not positive.
        short[] res = null;
        if (this.res.m_is_speech_found && align > 0) {
            int size = curDetectSize - wavOffSet;
            //如果语音已经结束，将一次性输出所有检测到的语音
            if (size < 0) return res;
            // While recording continues, only whole frames are released: with 800 pending and
            // align 320, 640 go out and 160 wait.
            if (!voiceEnded) size -= size % align;
            if (size > 0) {
                //大于最大限制长度,截取部分数据送出
                if (wavOffSet + size >= localWavbuffer.length) {
                    size = localWavbuffer.length - wavOffSet;
                }
                int tail_pad = 0;
                // After the end, the remainder is zero-padded to a full frame, so 160 pending
                // samples with align 320 return 320 shorts.
                if (size % align != 0) tail_pad = align - (size % align);
                res = new short[size + tail_pad];
                int i;
                for (i = 0; i < size; ++i) {
                    res[i] = localWavbuffer[wavOffSet + i];
                }
                for (; i < size + tail_pad; ++i) {
                    res[i] = 0;
                }
                // Only real samples advance the offset; the padding is not counted.
                wavOffSet += size;
            }
        }
        return res;
    }

}
