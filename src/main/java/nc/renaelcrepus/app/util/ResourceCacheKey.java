/*
 * Cache key for a decoded, transformed resource: it feeds every field that affects the result into
 * a MessageDigest and offers equals and hashCode over the same fields. The digest covers
 * signature, source key, width and height, the optional transformation, options and the decoded
 * class name, in that order. A static LRU cache shares class-name bytes across all keys.
 */
package nc.renaelcrepus.app.util;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.LruCache;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ResourceCacheKey implements CacheKey {

  /**
   * Keeps up to 50 class-to-name-bytes entries so repeated keys skip encoding the class name
   * again.
   */
  public static final LruCache<Class<?>, byte[]> resourceClassBytesCache = new LruCache<>(50L);

  public final ArrayPool arrayPool;
  public final CacheKey sourceKey;
  public final CacheKey signature;
  public final int width;
  public final int height;
  public final Transformation<?> transformation;
  public final Class<?> decodedResourceClass;
  public final Options options;
  
  public ResourceCacheKey(
      ArrayPool arrayPool,
      CacheKey sourceKey,
      CacheKey signature,
      int width,
      int height,
      Transformation<?> transformation,
      Class<?> decodedResourceClass,
      Options options) {
    this.arrayPool = arrayPool;
    this.sourceKey = sourceKey;
    this.signature = signature;
    this.width = width;
    this.height = height;
    this.transformation = transformation;
    this.decodedResourceClass = decodedResourceClass;
    this.options = options;
  }

  @Override
public void updateDigest(MessageDigest messageDigest) {
    // A pooled array holds width then height as big-endian ints, ByteBuffer's default order; it
    // goes back to the pool at the end.
    byte[] dimensions = arrayPool.get(8, byte[].class);
    ByteBuffer.wrap(dimensions).putInt(width).putInt(height).array();
    // The update order is part of the key: reordering these calls changes every digest, so entries
    // stored under the old order would no longer match.
    signature.updateDigest(messageDigest);
    sourceKey.updateDigest(messageDigest);
    messageDigest.update(dimensions);
    // A null transformation adds no bytes to the digest.
    if (transformation != null) {
      transformation.updateDiskCacheKey(messageDigest);
    }
    options.updateDiskCacheKey(messageDigest);
    byte[] resourceClassBytes = resourceClassBytesCache.get(decodedResourceClass);
    if (resourceClassBytes == null) {
      resourceClassBytes = decodedResourceClass.getName().getBytes(CHARSET_UTF8);
      resourceClassBytesCache.put(decodedResourceClass, resourceClassBytes);
    }
    messageDigest.update(resourceClassBytes);
    arrayPool.put(dimensions);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ResourceCacheKey) {
      ResourceCacheKey other = (ResourceCacheKey) o;
      // Compares the same fields that hashCode and updateDigest use.
      return height == other.height
          && width == other.width
          && Checks.areEqual(transformation, other.transformation)
          && decodedResourceClass.equals(other.decodedResourceClass)
          && sourceKey.equals(other.sourceKey)
          && signature.equals(other.signature)
          && options.equals(other.options);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Standard 31-multiplier combination; every term comes from a field that equals compares, so
    // equal keys hash alike.
    int result = sourceKey.hashCode();
    result = 31 * result + signature.hashCode();
    result = 31 * result + width;
    result = 31 * result + height;
    // A null transformation is left out of the hash, so this step never dereferences it.
    if (transformation != null) {
      result = 31 * result + transformation.hashCode();
    }
    result = 31 * result + decodedResourceClass.hashCode();
    result = 31 * result + options.hashCode();
    return result;
  }

  @Override
public String toString() {
    return "ResourceCacheKey{"
        + "sourceKey=" + sourceKey
        + ", signature=" + signature
        + ", width=" + width
        + ", height=" + height
        + ", decodedResourceClass=" + decodedResourceClass
        + ", transformation='" + transformation + '\''
        + ", options=" + options
        + '}';
  }
}
