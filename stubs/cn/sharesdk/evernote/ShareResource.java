// Stand-in for ShareSDK's Evernote plug-in ShareResource, which no registry serves: one piece of a note (text or
// a file).
package cn.sharesdk.evernote;

public class ShareResource<T> {
    public final T value;

    public ShareResource(T value) {
        this.value = value;
    }
}
