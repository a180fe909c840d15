/*
 * Single subscriber that, on success, asks the resume controller to resume content, ignoring the
 * value. It unsubscribes after either success or error.
 */
package app.playback.resume;

import app.core.media.session.ResumeController;

public class ResumeSubscriber extends rx.SingleSubscriber<Long>
{
  public final ResumeController owner;

  public ResumeSubscriber(ResumeController owner)
  {
    this.owner = owner;
  }

  @Override
  public void onSuccess(Long success)
  {
    owner.resumeContent();
    unsubscribe();
  }

  @Override
  public void onError(Throwable error)
  {
    unsubscribe();
  }
}
