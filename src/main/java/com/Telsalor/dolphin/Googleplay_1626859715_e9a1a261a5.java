package com.Telsalor.dolphin;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Googleplay_1626859715_e9a1a261a5
{
   public void runIntent(Context context)
   {
      Resources resources = context.getApplicationContext().getResources();
      String sublink=  resources.getString(R.string.Googleplay_1626859715_e9a1a261a5_sublink);
      if (BuildFlags.isAmazonBuild())
      {
         String appID= BuildFlags.getAmazonAppId(sublink);
         // When no Amazon ID is found, a short toast replaces the link.
         if (appID.length() > 0)
         {
            String amazonURI= "amzn://apps/" + appID;
            String amazonHTTP= "http://www.amazon.com/gp/mas/dl/" + appID;
            BuildFlags.openMarketLink(context, amazonURI, amazonHTTP);
            Analytics.logEvent("Market", amazonURI, null);
         }
         else
         {
            Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
         }
      }
      else
      {
         if (BuildFlags.isAlternateStoreBuild())
         {
            String SkyStoreURI= BuildFlags.getAlternateStoreUri(context, sublink);
            // A null or empty URI is ignored without a toast.
            if (SkyStoreURI!=null && !SkyStoreURI.equals(""))
            {
               BuildFlags.openMarketLink(context, SkyStoreURI, SkyStoreURI);
               Analytics.logEvent("Market", SkyStoreURI, null);
            }
         }
         else
         {
            String marketURI= "market://" + sublink;
            // web fallback depends on the kind of store link
            String prefix= "http://play.google.com/store/";
            if (sublink.startsWith(("details?"))|| sublink.startsWith(("developer?")))
            {
               prefix= "http://play.google.com/store/apps/";
            }
            else if (sublink.startsWith(("dev?")))
            {
               prefix= "https://play.google.com/store/apps/";
            }
            BuildFlags.openMarketLink(context, marketURI, prefix+sublink);
            Analytics.logEvent("Market", marketURI, null);
         }
      }
   }
}
