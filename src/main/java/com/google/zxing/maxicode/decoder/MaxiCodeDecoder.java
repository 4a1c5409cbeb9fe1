/*
 * Error-corrects a sampled MaxiCode grid and assembles its data codewords for text decoding.
 * decode reads the codewords with BitMatrixParser and corrects the first 20 as one block. It reads
 * the mode from that block, then corrects the next 124 codewords as two interleaved halves whose
 * data/EC split depends on the mode. The corrected data codewords are joined and passed with the
 * mode to DecodedBitStreamParser. correctErrors changes the shared codeword array in place.
 */
package com.google.zxing.maxicode.decoder;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import java.util.Map;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;

/**
 * <p>The main class which implements MaxiCode decoding -- as opposed to locating and extracting
 * the MaxiCode from an image.</p>
 *
 */
public final class MaxiCodeDecoder {

  /**
   * Built once per instance and reused by every correctErrors call.
   */
  private final ReedSolomonDecoder rsDecoder;

  public MaxiCodeDecoder() {
    rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
  }

  /**
   * <p>Decodes a MaxiCode represented as a {@link BitMatrix}. A 1 or "true" is taken
   * to mean a black module.</p>
   *
   * @param bits booleans representing white/black MaxiCode modules
   * @param hints decoding hints that should be used to influence decoding
   * @return text and bytes encoded within the MaxiCode
   * @throws FormatException if the MaxiCode cannot be decoded
   * @throws ChecksumException if error correction fails
   */
  public DecoderResult decode(BitMatrix bits, Map<DecodeHintType,?> hints)
      throws FormatException, ChecksumException {
    BitMatrixParser parser = new BitMatrixParser(bits);
    byte[] codewords = parser.readCodewords();

    // The primary block (10 data, 10 EC codewords) must be corrected first, because the mode below
    // is read from its first codeword.
    correctErrors(codewords, 0, 10, 10, 0);
    // The mode is the low four bits of codeword 0. Only modes 2 to 5 are accepted; anything else
    // raises a FormatException.
    int mode = codewords[0] & 0x0F;
    byte[] datawords;
    switch (mode) {
      case 2:
      case 3:
      case 4:
        // Covers 84 data plus 40 EC codewords from index 20. Pass 1 takes even offsets and pass 2
        // odd offsets, each half carrying 20 EC codewords.
        correctErrors(codewords, 20, 84, 40, 1);
        correctErrors(codewords, 20, 84, 40, 2);
        // 10 primary data codewords plus 84 secondary ones. Mode 5 gives 10 + 68 = 78.
        datawords = new byte[94];
        break;
      case 5:
        correctErrors(codewords, 20, 68, 56, 1);
        correctErrors(codewords, 20, 68, 56, 2);
        datawords = new byte[78];
        break;
      default:
        throw FormatException.getFormatInstance();
    }

    System.arraycopy(codewords, 0, datawords, 0, 10);
    // Skips indices 10 to 19, the primary EC codewords. For mode 5, it copies 68 codewords
    // starting at index 20.
    System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);

    return DecodedBitStreamParser.decode(datawords, mode);

  }

  /**
   * <p>Given data and error-correction codewords received, possibly corrupted by errors, attempts to
   * correct the errors in-place.</p>
   *
   * @param codewordBytes data and error correction codewords
   * @param start position in codewordBytes to start processing
   * @param dataCodewords number of codewords that are data bytes
   * @param ecCodewords number of codewords that are error correction bytes
   * @param mode elements to read systematically into the received buffer for error-correction
   * @throws ChecksumException if error correction fails
   */
  private void correctErrors(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int mode) throws ChecksumException {
    int codewords = dataCodewords + ecCodewords;

    // in EC mode, systematically sets half the data bytes, then half the EC bytes
    int divisor = mode == 0 ? 1 : 2;

    // mode 0 takes every byte, modes 1 and 2 take every second byte
    int[] codewordsInts = new int[codewords / divisor];
    // Mode 1 keeps even offsets i and mode 2 keeps odd ones, each stored at i / 2. With 84 data
    // and 40 EC codewords, that gives 62 values: the first 42 are data and the last 20 are EC.
    for (int i = 0; i < codewords; i++) {
      if (mode == 0 || i % divisor == mode - 1) {
        // The mask turns the signed byte into a value from 0 to 255.
        codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
      }
    }
    try {
      // Corrects codewordsInts in place. ecCodewords / divisor is the EC count within this half,
      // for example 40 / 2 = 20.
      rsDecoder.decode(codewordsInts, ecCodewords / divisor);
    } catch (ReedSolomonException ignored) {
      throw ChecksumException.getChecksumInstance();
    }
    // Copy back into array of bytes -- only need to worry about the bytes that were data
    // We don't care about errors in the error-correction codewords
    for (int i = 0; i < dataCodewords; i++) {
      if (mode == 0 || i % divisor == mode - 1) {
        codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
      }
    }
  }
}
