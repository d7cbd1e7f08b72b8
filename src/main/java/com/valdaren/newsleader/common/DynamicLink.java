/*
 * Shares an article from an activity through the system share sheet. onDynamicLinkClick first
 * tries doAppLink, which shares a ready-made deep link when one is supplied. Otherwise it builds a
 * fallback web URL from the contents id prefix, asks Firebase Dynamic Links to shorten a long link
 * that points at the app's own host, and shares the short link once that task completes. The
 * static IS_DYNAMIC_LINK_RUNNING flag blocks a second request while one is pending. It is cleared,
 * along with the loading bar shown through BaseFragmentActivity, on every exit from the async
 * work.
 */
package com.valdaren.newsleader.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;

public class DynamicLink
{
    /**
     * Query key under which the fallback web URL is appended to the long link before shortening.
     */
    private static final String OTHER_PLATFORM_LINK = "ofl";

    /**
     * The link built below writes cid and url as literal text, so renaming these keys does not
     * change that link.
     */
    public static final String DYNAMIC_LINK_KEY_URL = "url";
    public static final String DYNAMIC_LINK_KEY_CID = "cid";

    /**
     * Static, so the guard covers every activity; it is set to true only just before the
     * short-link request starts.
     */
    private static boolean IS_DYNAMIC_LINK_RUNNING = false;

    /**
     * Returns true when it has opened the chooser itself or has already told the user that sharing
     * is not allowed. A false return tells the caller to go on to the dynamic-link path.
     */
    private static boolean doAppLink(final Activity activity, String title, String contentsId, boolean isPaid, boolean isRunShare, String deepLinkAos, String deepLinkIos)
    {
        // Returns false only when both templates are empty; one non-empty template is enough to
        // take this path.
        if(TextUtils.isEmpty(deepLinkAos) && TextUtils.isEmpty(deepLinkIos))
        {
            return false;
        }

        Util.LogE("!!!!!! doAppLink title = " + title);
        Util.LogE("!!!!!! doAppLink serviceYN = " + isPaid);
        Util.LogE("!!!!!! doAppLink isRunShare = " + isRunShare);


        // Shows the blocked-share toast and returns true, so the caller ends without showing a
        // toast of its own.
        if(!isRunShare)
        {
            Toast.makeText(activity, activity.getResources().getText(R.string.scrap_paid_articles_share), Toast.LENGTH_SHORT).show();
            return true;
        }

        // Fills the {CONTENTS_ID} placeholder; for example a template ending in id={CONTENTS_ID}
        // with contentsId AKR1 ends in id=AKR1.
        if(isPaid){
            deepLinkAos =  deepLinkAos.replace("{CONTENTS_ID}", contentsId);

        }else{
            deepLinkAos = deepLinkIos.replace("{CONTENTS_ID}", contentsId);
        }

        IS_DYNAMIC_LINK_RUNNING = false;
        dismissLoadingBar(activity);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, deepLinkAos);

        // The subject line, the title plus the app suffix, is added only when a title is present.
        if(title != null)
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title + " | 예시뉴스 뉴스앱");

        sendIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(sendIntent, "공유하기"));
        return true;
    }

    public static void onDynamicLinkClick(final Activity activity, String url, String title, String contentsId, boolean isPaid, boolean isRunShare, String deepLinkAos, String deepLinkIos)
    {
        // Ignores taps while a short-link request is pending, so a double tap opens only one share
        // sheet.
        if(IS_DYNAMIC_LINK_RUNNING)
        {
            return;
        }

        // The title is cleaned once here and then passed on to doAppLink.
        title = Util.HeadlineCleaner(title);

        if(doAppLink(activity,title,contentsId,isPaid,isRunShare,deepLinkAos,deepLinkIos)){
            return;
        }

        // Reached only when both deep-link templates are empty, because doAppLink handles a
        // blocked share whenever either template is set.
        if(!isRunShare) {
            Util.Toast(activity.getApplicationContext(), activity.getResources().getString(R.string.scrap_paid_articles_share));
            return;
        }

        // With no url template or no contents id there is nothing to link, so the call ends
        // quietly and the busy flag stays false.
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(contentsId))
        {
            return;
        }

        // Set before any Firebase work, so later taps are ignored until a callback or the catch
        // block clears it.
        IS_DYNAMIC_LINK_RUNNING = true;
        showLoadingBar(activity);

        // Target the generated link opens: the app host from resources followed by cid and an
        // empty url parameter; for example contentsId AKR1 gives the path /cid=AKR1&url=.
        final String urlDownload = "https://" + activity.getString(R.string.dynamic_link_and_manifest_host)
                + "/cid=" + contentsId + "&url=";

        Uri dynamicLinkUri = null;

        String defaultUrl = "";
        if(TextUtils.isEmpty(defaultUrl))
        {
            // Ids with these five prefixes keep the template's host as it is; only the placeholder
            // is filled.
            if( (contentsId.startsWith("AKR") || contentsId.startsWith("PYH") || contentsId.startsWith("MYH")|| contentsId.startsWith("GYH")|| contentsId.startsWith("RPR")))
            {
                url = url.replace("{CONTENTS_ID}", contentsId);
                dynamicLinkUri = Uri.parse(url);
            }
            else {
                // Each foreign-language prefix swaps the first m.newsapp in the template for its
                // language subdomain before filling the id; for example AJP turns it into
                // m-jp.newsapp. Any other prefix leaves dynamicLinkUri null.
                if( contentsId.startsWith("AEN"))
                {
                    url = url.replaceFirst("m.newsapp","m-en.newsapp");
                    url = url.replace("{CONTENTS_ID}", contentsId);
                    dynamicLinkUri = Uri.parse(url);
                }else if( contentsId.startsWith("ACK"))
                {
                    url = url.replaceFirst("m.newsapp","m-cn.newsapp");
                    url = url.replace("{CONTENTS_ID}", contentsId);
                    dynamicLinkUri = Uri.parse(url);
                }else if( contentsId.startsWith("AJP"))
                {
                    url = url.replaceFirst("m.newsapp","m-jp.newsapp");
                    url = url.replace("{CONTENTS_ID}", contentsId);
                    dynamicLinkUri = Uri.parse(url);
                }else if( contentsId.startsWith("AAR"))
                {
                    url = url.replaceFirst("m.newsapp","m-ar.newsapp");
                    url = url.replace("{CONTENTS_ID}", contentsId);
                    dynamicLinkUri = Uri.parse(url);
                }else if( contentsId.startsWith("ASP"))
                {
                    url = url.replaceFirst("m.newsapp","m-sp.newsapp");
                    url = url.replace("{CONTENTS_ID}", contentsId);
                    dynamicLinkUri = Uri.parse(url);
                }else if( contentsId.startsWith("AFR"))
                {
                    url = url.replaceFirst("m.newsapp","m-fr.newsapp");
                    url = url.replace("{CONTENTS_ID}", contentsId);
                    dynamicLinkUri = Uri.parse(url);
                }
            }
        }
        else
        {
            dynamicLinkUri = Uri.parse(defaultUrl);
        }

        try
        {
            // Builds the long link: the app host link as the target, Android and iOS parameters
            // that fall back to the web URL, and forced redirect only for paid articles.
            // Integer.parseInt throws if the min-version resource is not numeric, and that
            // exception is handled by the catch below.
            com.google.firebase.dynamiclinks.DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(urlDownload))
                    .setDomainUriPrefix(activity.getString(R.string.dynamic_link_domain_uri_prefix))
                    .setAndroidParameters(new com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters.Builder(activity.getPackageName())
                            .setMinimumVersion(Integer.parseInt(activity.getString(R.string.dynamic_link_and_parameters_min_ver)))
                            .setFallbackUrl(dynamicLinkUri).build())
                    .setIosParameters(new com.google.firebase.dynamiclinks.DynamicLink.IosParameters.Builder(activity.getString(R.string.dynamic_link_ios_parameters_id))
                            .setMinimumVersion(activity.getString(R.string.dynamic_link_ios_parameters_min_ver))
                            .setCustomScheme(activity.getString(R.string.dynamic_link_ios_parameters_custom_scheme))
                            .setFallbackUrl(dynamicLinkUri).build())
                    .setNavigationInfoParameters(new com.google.firebase.dynamiclinks.DynamicLink.NavigationInfoParameters.Builder()
                            .setForcedRedirectEnabled(isPaid)
                            .build());

            // The preview title, description and image are attached only to free articles.
            if(!isPaid)
            {
                builder.setSocialMetaTagParameters(new com.google.firebase.dynamiclinks.DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle("예시뉴스 뉴스앱")
                        .setDescription("뉴스앱을 실행하여 콘텐츠를 확인합니다.")
                        .setImageUrl(Uri.parse("https://r.newsapp.example/mnl/design/newsapp_logo_1200x600_kr01.png"))
                        .build());
            }

            com.google.firebase.dynamiclinks.DynamicLink dynamicLink = builder.buildDynamicLink();
            String sLongLink = String.valueOf(dynamicLink.getUri());
            Util.LogE("sLongLink = " + sLongLink);

            // Appends the fallback web URL under the ofl key to the text of the long link before
            // shortening it.
            sLongLink = sLongLink + "&" + OTHER_PLATFORM_LINK + "=" + dynamicLinkUri;
            // This second builder only shortens the finished long link; the listeners run when the
            // Firebase task ends.
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLongLink(Uri.parse(sLongLink))
                    .buildShortDynamicLink()
                    .addOnCanceledListener(new OnCanceledListener() {
                        @Override
                        public void onCanceled()
                        {
                            // A cancelled task clears the busy state, so the next tap can start
                            // again.
                            IS_DYNAMIC_LINK_RUNNING = false;
                            dismissLoadingBar(activity);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener()
                    {
                        @Override
                        public void onFailure(Exception e)
                        {
                            IS_DYNAMIC_LINK_RUNNING = false;
                            dismissLoadingBar(activity);
                        }
                    })
                    .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>()
                    {
                        @Override
                        public void onComplete(Task<ShortDynamicLink> task)
                        {
                            // Registered without an activity, so the flag is cleared even when the
                            // activity-scoped listener below has been removed because the activity
                            // stopped.
                            IS_DYNAMIC_LINK_RUNNING = false;
                        }
                    })
                    .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>()
                    {
                        // Scoped to the activity, so Play services drops it once the activity
                        // stops; it opens the share sheet only on success.
                        @Override
                        public void onComplete(Task<ShortDynamicLink> task)
                        {
                            IS_DYNAMIC_LINK_RUNNING = false;
                            dismissLoadingBar(activity);
                            //Send the link to any of your preferred sharing services

                            try{
                                if (task.isSuccessful()) {
                                    try {
                                        Uri shortLink = task.getResult().getShortLink();
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());

                                        sendIntent.setType("text/plain");
                                        activity.startActivity(Intent.createChooser(sendIntent, "공유하기(D)"));
                                    } catch (Exception e) {
                                        dismissLoadingBar(activity);
                                        Util.LogE(e.getMessage());
                                    }
                                } else {
                                    // If getException returns null, the resulting
                                    // NullPointerException goes to the outer catch, which only
                                    // hides the bar and logs.
                                    Util.Log("task ==> : " + task.getException().getMessage());
                                    Util.Toast(activity, "url 생성 실패");
                                }
                            }catch (NullPointerException npe){
                                dismissLoadingBar(activity);
                                Util.LogLineE(npe.getMessage());
                            }

                        }
                    });
        }
        catch (Exception e)
        {
            // Any failure while building the link, for example a non-numeric min-version resource,
            // falls back to sharing the plain web URL, or null text when no prefix matched.
            IS_DYNAMIC_LINK_RUNNING = false;
            dismissLoadingBar(activity);

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, dynamicLinkUri == null ? null : dynamicLinkUri.toString());

            sendIntent.setType("text/plain");
            activity.startActivity(Intent.createChooser(sendIntent, "공유하기"));
        }
    }

    /**
     * Only BaseFragmentActivity has a loading bar; for any other activity this does nothing.
     */
    private static void showLoadingBar(Activity activity){
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showLoadingBar();
        }
    }
    private static void dismissLoadingBar(Activity activity){
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).dismissLoadingBar();
        }
    }
}
