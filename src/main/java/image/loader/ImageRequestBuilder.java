/*
 * Static factories for a final request builder; each makes a fresh instance and returns the result
 * of an inherited apply overload chosen by argument type: none, a resource id, a view-property
 * animator or a transition factory.
 */
package image.loader;

import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.bumptech.glide.request.transition.TransitionFactory;

public final class ImageRequestBuilder<TranscodeType> extends BaseRequestBuilder<ImageRequestBuilder<TranscodeType>, TranscodeType> {

  public static <TranscodeType>  ImageRequestBuilder<TranscodeType> create(){
    return new ImageRequestBuilder<TranscodeType>().apply();
  }

  public static <TranscodeType>  ImageRequestBuilder<TranscodeType> createFromResourceId(int resourceId){
    return new ImageRequestBuilder<TranscodeType>().apply(resourceId);
  }
  /**
   * The parameter is named requestOptions, but its type is a view-property animator, so this call
   * resolves to the animator overload of apply.
   */
  public static <TranscodeType>  ImageRequestBuilder<TranscodeType> createFromRequestOptions(ViewPropertyTransition.Animator requestOptions){
    return new ImageRequestBuilder<TranscodeType>().apply(requestOptions);
  }
  public static <TranscodeType>  ImageRequestBuilder<TranscodeType> createFromTarget(TransitionFactory<? super TranscodeType> target){
    return new ImageRequestBuilder<TranscodeType>().apply(target);
  }
}
