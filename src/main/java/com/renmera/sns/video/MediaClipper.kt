package com.renmera.sns.video

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer

/**
 * Cuts the part of a media file between two times (in seconds) into a new MP4 file: the samples of
 * the file's first video track (or audio track) from the key frame at or before the start up to
 * the end are copied as they are, without re-encoding.
 */
class MediaClipper {

    companion object {

        enum class MEDIA_TYPE {
            VIDEO, AUDIO
        }

        /**
         * Returns whether the clip was written; a file that can't be read or holds no track of the
         * type leaves no output behind.
         */
        @JvmStatic
        fun clip(inputPath: String, outputPath: String, startTime: Float, endTime: Float, mediaType: MEDIA_TYPE): Boolean {
            val extractor = MediaExtractor()
            var muxer: MediaMuxer? = null
            var written = false
            try {
                extractor.setDataSource(inputPath)
                val prefix = if (mediaType == MEDIA_TYPE.VIDEO) "video/" else "audio/"
                var trackIndex = -1
                var format: MediaFormat? = null
                for (i in 0 until extractor.trackCount) {
                    val trackFormat = extractor.getTrackFormat(i)
                    if (trackFormat.getString(MediaFormat.KEY_MIME)?.startsWith(prefix) == true) {
                        trackIndex = i
                        format = trackFormat
                        break
                    }
                }
                if (trackIndex < 0 || format == null) {
                    return false
                }
                extractor.selectTrack(trackIndex)
                val startUs = (startTime * 1000000).toLong()
                val endUs = (endTime * 1000000).toLong()
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)

                muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                val outTrack = muxer.addTrack(format)
                muxer.start()
                val bufferSize = if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE))
                    format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) else 1024 * 1024
                val buffer = ByteBuffer.allocate(bufferSize)
                val info = MediaCodec.BufferInfo()
                var firstUs = -1L
                while (true) {
                    val size = extractor.readSampleData(buffer, 0)
                    val sampleTime = extractor.sampleTime
                    if (size < 0 || sampleTime > endUs) {
                        break
                    }
                    if (firstUs < 0) {
                        firstUs = sampleTime
                    }
                    info.set(0, size, sampleTime - firstUs, extractor.sampleFlags)
                    muxer.writeSampleData(outTrack, buffer, info)
                    written = true
                    extractor.advance()
                }
                muxer.stop()
                return written
            } catch (e: Exception) {
                e.printStackTrace()
                written = false
                return false
            } finally {
                extractor.release()
                try {
                    muxer?.release()
                } catch (ignored: Exception) {
                }
                if (!written) {
                    File(outputPath).delete()
                }
            }
        }
    }
}
