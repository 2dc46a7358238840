/*
 * Declares one operation that transforms a byte array using a keyset chosen by an integer index,
 * with implementations marked for Error Prone's immutability check.
 */
package crypto;

import com.google.errorprone.annotations.Immutable;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

@Immutable
public interface ByteCipher {

  /**
   * The javax.crypto checked exceptions are passed straight through, so callers must handle key,
   * parameter, padding, block-size and algorithm-lookup failures themselves.
   */
  byte[] process(byte[] plaintext, int keysetIndex)
      throws InvalidAlgorithmParameterException, InvalidKeyException,
                 NoSuchAlgorithmException, BadPaddingException,
                 IllegalBlockSizeException, NoSuchPaddingException;
}
