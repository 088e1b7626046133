/*
 * Click handler that calls FishingJoyWrapper.hideBulletin on any click of its view;
 * ShowBulletinTask attaches it to the bulletin's cancel button.
 */
package org.cocos2dx.GoldenFishGame;

import android.view.View;

final class BulletinCancelListener implements View.OnClickListener
{
    final ShowBulletinTask task;

    BulletinCancelListener(final ShowBulletinTask task)
    {
        this.task = task;
    }

    public final void onClick(View view)
    {
        FishingJoyWrapper.hideBulletin();
    }

}
