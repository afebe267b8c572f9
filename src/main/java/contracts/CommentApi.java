package contracts;

import com.google.gson.JsonArray;

import base.Presenter;
import callbacks.ResponseCallback;

/**
 * Presenter of the rating screen: the rating tags and the sending of the rating.
 */
public interface CommentApi extends Presenter {
    /**
     * data[0]: the JsonArray of tags [{id, text, star, date, time}].
     */
    void getCommentList(ResponseCallback callback);

    void sendComment(String travelId, JsonArray rateText, JsonArray rateTextIds, String text, int rateNum, ResponseCallback callback);
}
