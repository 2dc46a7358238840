package app.builtins;

import app.codec.HexCodec;
import app.config.SettingsHolder;
import app.effects.ValueConverter;
import com.google.android.gms.common.internal.a_2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Built-in function whose behaviour is selected by an opcode.
 *
 */
public final class OperationFunction extends BaseFunction {
  /**
   * Cases 0 to 8 each have their own branch; every other value uses the default string-equality
   * branch.
   */
  public final int opcode;

  public OperationFunction(int opcode) {
    this.opcode = opcode;
  }

  @Override
  public final Value invoke(SettingsHolder settings, Value... params) {
    switch (opcode) {

      /**
       * Takes one or more params, the first being a list. Returns a new list
       * made of the first list's items followed by the other params; list
       * params are flattened into it.
       */
      case 0:
        Objects.requireNonNull(params, "null reference");
        a_2.a(params.length > 0);
        a_2.a(params[0] instanceof ListValue);
        ListValue first = (ListValue) params[0];
        // Copying leaves the first list unchanged; flattening is one level deep, so [1] with
        // [2,[3]] and 4 gives [1,2,[3],4].
        List<Value> retVal = new ArrayList(first.values);
        for (int i = 1; i < params.length; i++) {
          Value value = params[i];
          if (value instanceof ListValue) {
            ListValue listValue = (ListValue) value;
            for (Value x : listValue.values) {
              retVal.add(x);
            }
          } else {
            retVal.add(value);
          }
        }
        return new ListValue(retVal);

      /**
       * Takes a list; pops the last item in the list and returns it.
       * If the list is empty, it will return UNDEFINED.
       */
      case 1:
        Objects.requireNonNull(params, "null reference");
        a_2.a(params.length == 1);
        a_2.a(params[0] instanceof ListValue);
        List<Value> list = ((ListValue) params[0]).values;
        Value currentValue = UndefinedValue.UNDEFINED;
        if (!list.isEmpty()) {
          // This removes the item from the caller's list in place, unlike case 0, which builds a
          // copy.
          currentValue = list.remove(list.size() - 1);
        }
        return currentValue;

      /**
       * Takes two params; objects and lists are compared by their string form.
       * True only when both are strings or both are numbers and they are not
       * strictly equal.
       */
      case 2:
        a_2.a(params.length == 2);
        Value leftValue = params[0];
        Value rightValue = params[1];
        // Objects, lists and complex values become their string form so they are compared as
        // strings.
        if(leftValue instanceof ObjectValue || leftValue instanceof ListValue || leftValue instanceof ComplexValue){
          leftValue = new StringValue(ValueConverter.asString(leftValue));
        }
        if(rightValue instanceof ObjectValue || rightValue instanceof ListValue || rightValue instanceof ComplexValue){
          rightValue = new StringValue(ValueConverter.asString(rightValue));
        }
        boolean stringComparison = (leftValue instanceof StringValue && rightValue instanceof StringValue);
        boolean numberComparison = (!Double.isNaN(ValueConverter.asNumber(leftValue)) && !Double.isNaN(ValueConverter.asNumber(rightValue)));
        // When neither check holds, the result is false even if the values differ.
        boolean equalsComparison = (stringComparison || numberComparison) ? !ValueConverter.strictEquals(leftValue, rightValue) : false;
        return new BooleanValue(equalsComparison);

      /**
       * Takes a list of statements and resolves them in order. Returns early
       * with a break, continue or abrupt result; otherwise returns UNDEFINED.
       */
      case 3:
        a_2.a(params.length == 1);
        a_2.a(params[0] instanceof ListValue);
        List<Value> checkResolvedList = ((ListValue)params[0]).values;
        for (Value resolvedParam : checkResolvedList) {
          Value innerValue = ValueUtils.resolve(settings, resolvedParam);
          // Only BREAK, CONTINUE or an abrupt UNDEFINED stops the loop; every other result is
          // discarded.
          if ((innerValue instanceof UndefinedValue) &&
              (innerValue == UndefinedValue.BREAK
               || innerValue == UndefinedValue.CONTINUE
               || ((UndefinedValue) innerValue).abrupt)) {
            return innerValue;
          }
        }
        return UndefinedValue.UNDEFINED;

      /**
       * Takes source and key and retrieves a value of the key from
       * the source. Strings and lists get special handling for "length"
       * and index keys.
       */
      case 4:
        a_2.a(params.length == 2);
        final Value source = params[0];
        final Value keyVal = params[1];
        final boolean isStringSource = source instanceof StringValue;
        a_2.a(
          isStringSource ||
              !ValueUtils.isCallable(source));
        a_2.a(!ValueUtils.isUnsupported(source));
        a_2.a(!ValueUtils.isUnsupported(keyVal));
        String key = ValueConverter.asString(keyVal);
        if (source instanceof ListValue) {
          ListValue listSource = (ListValue) source;
          if ("length".equals(key)) {
            return new NumberValue(Double.valueOf(listSource.values.size()));
          }
          double doubleValue = ValueConverter.asNumber(keyVal);
          if (doubleValue == Math.floor(doubleValue)) {
            int keyInt = (int) doubleValue;
            // The key's text must equal the int's canonical form, so "1.0" or "01" is not an
            // index; 1e10 casts to Integer.MAX_VALUE and fails this match too.
            if (key.equals(Integer.toString(keyInt))) {
              Value value = listSource.get(keyInt);
              // An UNDEFINED element is not returned here; the lookup falls through to source.get
              // with the key string.
              if (value != UndefinedValue.UNDEFINED) {
                return value;
              }
            }
          }
        } else if (isStringSource) {
          StringValue stringSource = (StringValue) source;
          if ("length".equals(key)) {
            return new NumberValue(Double.valueOf(stringSource.value.length()));
          }
          double doubleValue = ValueConverter.asNumber(keyVal);
          if (doubleValue == Math.floor(doubleValue)) {
            int keyInt = (int) doubleValue;
            if (key.equals(Integer.toString(keyInt))) {
              Objects.requireNonNull(stringSource);
              if (keyInt >= 0 && keyInt < stringSource.value.length()) {
                return new StringValue(String.valueOf(stringSource.value.charAt(keyInt)));
              }
              return UndefinedValue.UNDEFINED;
            }
            return UndefinedValue.UNDEFINED;
          }
          // String sources never reach source.get; any key that is not "length" or a valid index
          // yields UNDEFINED.
          return UndefinedValue.UNDEFINED;
        }
        return source.get(key);

      /**
       * Returns a String joining the first (string) param with the string
       * form of all other params.
       */
      case 5:
        a_2.a(params.length > 0);
        a_2.a(params[0] instanceof StringValue);
        StringBuilder temp = new StringBuilder(((StringValue) params[0]).value);
        for (int i = 1; i < params.length; i++) {
          temp.append(ValueConverter.asString(params[i]));
        }
        return new StringValue(temp.toString());

      /**
       * Returns the substring of the first param between the two clamped
       * indices, in whichever order they are given.
       */
      case 6:
        a_2.a(params.length > 0 && params.length <= 3);
        a_2.a(params[0] instanceof StringValue);

        String origValue = ((StringValue) params[0]).value;
        int beginIndex = (int) ValueConverter.asInteger((params.length < 2) ? UndefinedValue.UNDEFINED : params[1]);
        int endIndex = origValue.length();
        // An explicit UNDEFINED end keeps the full length; only this param is resolved against
        // settings before conversion.
        if (params.length == 3 && params[2] != UndefinedValue.UNDEFINED){
          endIndex = (int) ValueConverter.asInteger(ValueUtils.resolve(settings,params[2]));
        }
        // Both indices are clamped into 0..length, so -2 becomes 0 and 99 becomes the string
        // length.
        beginIndex = Math.min(Math.max(beginIndex, 0), origValue.length());
        endIndex = Math.min(Math.max(endIndex, 0), origValue.length());
        // Taking min and max makes argument order irrelevant: "hello" with 3 and 1 gives "el", the
        // same as with 1 and 3.
        return new StringValue(
            origValue.substring(Math.min(beginIndex, endIndex), Math.max(beginIndex, endIndex)));

      /**
       * URL-encodes the string form of the first param.
       */
      case 7:
        // With no params, the string form of UNDEFINED is encoded.
        Value value = params.length > 0
            ? Objects.requireNonNull(params[0], "null reference")
            : UndefinedValue.UNDEFINED;
        Value returnValue;
        String currentStringVal = ValueConverter.asString(value);
        try {
          returnValue = new StringValue(UrlEncoder.encode(currentStringVal, ""));
        } catch (UnsupportedEncodingException ex) {
          // An encoding failure yields UNDEFINED instead of propagating.
          returnValue = UndefinedValue.UNDEFINED;
        }
        return returnValue;

      /**
       * Hashes the first param with the given algorithm (MD5 by default) and
       * returns the digest as hex; the input is read as text or base16.
       */
      case 8:
        int numParams = params.length;
        a_2.a(numParams > 0);
        // An UNDEFINED input returns before the algorithm or format is checked.
        if (params[0] == UndefinedValue.UNDEFINED) {
          return UndefinedValue.UNDEFINED;
        }
        String input = ValueConverter.asString(params[0]);
        String name = (numParams > 1 && params[1] != UndefinedValue.UNDEFINED) ?
            ValueConverter.asString(params[1]) : "MD5";
        String format = (numParams > 2 && params[2] != UndefinedValue.UNDEFINED) ?
            ValueConverter.asString(params[2]) : "text";
        byte[] inputBytes;
        if ("text".equals(format)) {
          // getBytes() uses the platform default charset, so non-ASCII text can hash differently
          // across devices.
          inputBytes = input.getBytes();
        } else if ("base16".equals(format)) {
          inputBytes = HexCodec.decode(input);
        } else {
          throw new RuntimeException(
              new StringBuilder(String.valueOf(format).length() + 26)
                  .append("Hash: Unknown input format: ")
                  .append(format)
                  .toString());
        }

        try {
          MessageDigest messageDigest = MessageDigest.getInstance(name);
          messageDigest.update(inputBytes);
          return new StringValue(HexCodec.encode(messageDigest.digest()));
        } catch (NoSuchAlgorithmException e) {
          throw new RuntimeException(
              new StringBuilder(String.valueOf(name).length()+27)
                  .append("Hash: Unknown algorithm: ")
                  .append(name)
                  .toString(),
              e);
        }

      // Any opcode outside 0 to 8 compares the two params by their string form.
      default:
        a_2.a(params.length == 2);
        String leftStringValue = ValueConverter.asString(params[0]);
        String rightStringValue = ValueConverter.asString(params[1]);
        return new BooleanValue(leftStringValue.equals(rightStringValue));
    }
  }
}
