/*
 * Reorders or drops channels of 16-bit PCM audio by rebuilding each frame from the input samples
 * named in a channel map. configure checks the pending map against the input format, flush makes
 * it the active map that queueInput reads, and reset clears both. A map must therefore be set,
 * configured and flushed before any input is queued.
 */
package app.compat;

import android.media.AudioFormat;

import java.nio.ByteBuffer;

import audio.BasePcmProcessor;
import audio.PcmProcessor;

public final class ChannelMappingProcessor extends BasePcmProcessor {

   public int[] channelMap;
   public int[] outputChannelMap;


   @Override
   public final void flush() {
      // The active map changes only here, so a map set mid-stream takes effect at the next flush.
      this.outputChannelMap = this.channelMap;
   }

   @Override
   public final void reset() {
      this.outputChannelMap = null;
      this.channelMap = null;
   }

   @Override
   public final PcmProcessor.Format configure(PcmProcessor.Format inputFormat) throws PcmProcessor.UnsupportedFormatException {
      int[] channels = this.channelMap;
      if(channels == null) {
         return PcmProcessor.Format.NOT_SET;
      } else if(inputFormat.encoding != AudioFormat.ENCODING_PCM_16BIT) {
         // only 16-bit PCM input is handled
         throw new PcmProcessor.UnsupportedFormatException(inputFormat);
      } else {
         // A channel-count difference alone forces an output format; for example, a 2-channel
         // input with map {0} yields mono.
         boolean changed = inputFormat.channelCount != channels.length;

         for(int index = 0; index < channels.length; ++index) {
            int mapped = channels[index];
            // Each map entry must name an existing input channel; for example, map {2} against
            // stereo input throws.
            if(mapped >= inputFormat.channelCount) {
               throw new PcmProcessor.UnsupportedFormatException(inputFormat);
            }

            changed |= mapped != index;
         }

         // NOT_SET means the map is an identity, such as {0,1} on stereo input, so no remapping is
         // needed. Map {1,0} instead returns a stereo format with the channels swapped.
         return changed?new PcmProcessor.Format(inputFormat.sampleRate, channels.length, AudioFormat.ENCODING_PCM_16BIT):PcmProcessor.Format.NOT_SET;
      }
   }

   @Override
   public final void queueInput(ByteBuffer buffer) {
      int[] map = this.outputChannelMap;
      // Throws NullPointerException here when flush has not yet made a map active.
      map.getClass();
      int pos = buffer.position();
      int limit = buffer.limit();
      int frameSize = inputAudioFormat.bytesPerFrame;
      // Trailing bytes that do not fill a whole frame are not counted. Stereo 16-bit audio has
      // 4-byte frames, so 10 bytes make 2 frames.
      int numFrames = (limit - pos) / frameSize;
      ByteBuffer outputBuffer = this.replaceOutputBuffer(numFrames * this.outputAudioFormat.bytesPerFrame);

      while(pos < limit) {
         for(int channelIndex : map) {
            // Absolute reads leave the input position unchanged. Each sample is 2 bytes, so with
            // map {1,0} a stereo frame at pos is written as the short at pos+2, then the short at
            // pos.
            outputBuffer.putShort(buffer.getShort(pos + 2 * channelIndex));
         }

         pos += frameSize;
      }

      // Marks all input as consumed and flips the output so its written samples can be read.
      buffer.position(limit);
      outputBuffer.flip();
   }
}
