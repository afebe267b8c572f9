/*
 * Creates the Picasso instance and its image downloader over a supplied OkHttpClient. It wraps the
 * client in an OkHttp3Downloader and hands that to Picasso.Builder.
 */
package app.di;

import okhttp3.OkHttpClient;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

public class PicassoModule {

    public OkHttp3Downloader createDownloader(OkHttpClient okHttpClient) {
        return new OkHttp3Downloader(okHttpClient);
    }

    public Picasso providePicasso(Context context, OkHttp3Downloader downloader) {
        return new Picasso.Builder(context)
                .downloader(downloader)
                .build();
    }
}
