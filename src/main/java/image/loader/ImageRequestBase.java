/*
 * Abstract Glide app module whose request-manager factory hook returns null unless overridden;
 * subclasses must supply the supported-type set.
 */
package image.loader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Set;

import com.bumptech.glide.module.AppGlideModule;

abstract class ImageRequestBase extends AppGlideModule {
  @Nullable com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory getRequestManager() {
    return null;
  }

  @NonNull @Deprecated abstract Set<Class<?>> getSupportedTypes();
}
