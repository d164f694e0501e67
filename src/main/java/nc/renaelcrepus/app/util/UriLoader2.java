/*
 * Glide-style model loader that accepts Uri models with an http or https scheme and hands them to
 * a UrlModel loader through the Uri's string form. The nested factory builds one from the
 * registry's UrlModel-to-InputStream loader.
 */
package nc.renaelcrepus.app.util;

import com.bumptech.glide.load.Options;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader2<Data> implements ModelLoader {
  public static final Set<String> SCHEMES =
      Collections.unmodifiableSet(
          new HashSet<>(
              Arrays.asList(
                  "http",
                  "https")));
  public final ModelLoader<UrlModel, Data> modelLoader;

  public UriLoader2(ModelLoader<UrlModel, Data> modelLoader) {
    this.modelLoader = modelLoader;
  }

  @Override
  public boolean handles(Object o) {
    // The cast is unchecked, so a model that is not a Uri throws ClassCastException.
    Uri uri = (Uri) o;
    // Matching is exact and case-sensitive: "HTTP" or a Uri with no scheme is not handled.
    return SCHEMES.contains(uri.getScheme());
  }

  @Override
  public ModelLoader.FetchRequest buildLoadData(Object o, int width, int height, Options options) {
    Uri uri = (Uri) o;
    // The whole Uri string, query and fragment included, becomes the URL model.
    UrlModel url = new UrlModel(uri.toString());
    return modelLoader.buildLoadData(url, width, height, options);
  }

  public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

    @Override
    public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry multiFactory) {
      return new UriLoader2<>(multiFactory.build(UrlModel.class, InputStream.class));
    }
  }
}
