/*
 * Shows an image message: the shared row work in the superclass runs first, then the picture is
 * loaded into the image view found in the inflated content layout, using the local path of the
 * message's image element.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.ImageView;

import com.easyder.wrapper.core.manager.ImageManager;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * An image message, drawn from the image's path.
 */
public class MessageImageHolder extends MessageContentHolder {
    /**
     * Set only in initVariableViews, so it stays null until that call has run.
     */
    private ImageView contentImage;

    public MessageImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.tim_message_adapter_content_image;
    }

    @Override
    public void initVariableViews() {
        contentImage = rootView.findViewById(R.id.tim_content_image_iv);
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        super.layoutViews(msg, position);
        // A message without an image element gives a null path, which is handed to the loader
        // together with the default image resource.
        String path = msg.getTimMessage().getImageElem() == null ? null : msg.getTimMessage().getImageElem().getPath();
        ImageManager.load(contentImage.getContext(), contentImage, path, R.drawable.tim_default_image);
    }
}
