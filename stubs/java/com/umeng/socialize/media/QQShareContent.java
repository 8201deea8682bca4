// Stand-in for the Umeng social SDK's QQShareContent (plain).
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
