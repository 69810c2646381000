/*
 * Holds a community story as the server sends it and as the app passes it between components.
 * copyToOther is the one place that copies every field, and both clone and in-place updates go
 * through it, so a new field must be added there to survive either. isLocalResFrag decides from
 * user and id whether a story lives only on the phone, and isEnshrine and cleanLocalIds branch on
 * it. compareTo gives the feed order, while equality rests on id alone.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bririrex.app.sdk.bz.report.model.TrafficEvent;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * A story (resource fragment) of the community: its text, resources, track and counts, as the
 * server sends it. A local story (the phone's own track, kept in the local story table) has no
 * user and counts its enshrining locally; a track of the user on the server is shown as a story
 * with id -1.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Resfrag implements Parcelable, Serializable, Cloneable, Comparable<Resfrag> {

    private static final long serialVersionUID = 1L;

    public long id;
    public String title;
    public String des;
    public String location;
    public long commitDate;
    /** 0 picture, 1 traffic, 2 video... */
    public int contentType;
    public int typeId;
    /** 2: shown as a group of child stories. */
    public int storyShowType;
    public long parentStoryId;
    public int status;
    public int weight;
    public String coverPath;
    public String averageColor;
    public String adLink;
    /** The story's web page. */
    public String remoteLink;
    public long favCount;
    public long commentCount;
    public long enshrineCount;
    public long showViewedCount;
    public boolean favByMe;
    public boolean enshrineByMe;
    public boolean isDeleted;
    public User user;
    public List<ResObj> resobjs;
    public List<Resfrag> childStorys;
    public MotionTrack track;
    public TrafficEvent trafficEvt;
    /**
     * trackFileSize is kept out of the JSON, but copyToOther copies it and parcelling keeps it.
     */
    @JsonIgnore
    public long trackFileSize;

    public Resfrag() {
    }

    /** The story a nearby location on the map stands for. */
    public static Resfrag createFragByResLocation(ResLocation location) {
        // Only the id, content type and cover are known from the map point. Because such a story
        // has no user, isLocalResFrag holds for it whenever its id is above 0.
        Resfrag frag = new Resfrag();
        frag.id = location.id;
        frag.contentType = location.contentType;
        frag.coverPath = location.coverPath;
        return frag;
    }

    /** Copies this story's data into other, which keeps its place in its list. */
    public void copyToOther(Resfrag other) {
        // Object fields are copied by reference, so afterwards both stories share the user, the
        // resource and child lists, the track and the event.
        other.id = id;
        other.title = title;
        other.des = des;
        other.location = location;
        other.commitDate = commitDate;
        other.contentType = contentType;
        other.typeId = typeId;
        other.storyShowType = storyShowType;
        other.parentStoryId = parentStoryId;
        other.status = status;
        other.weight = weight;
        other.coverPath = coverPath;
        other.averageColor = averageColor;
        other.adLink = adLink;
        other.remoteLink = remoteLink;
        other.favCount = favCount;
        other.commentCount = commentCount;
        other.enshrineCount = enshrineCount;
        other.showViewedCount = showViewedCount;
        other.favByMe = favByMe;
        other.enshrineByMe = enshrineByMe;
        other.isDeleted = isDeleted;
        other.user = user;
        other.resobjs = resobjs;
        other.childStorys = childStorys;
        other.track = track;
        other.trafficEvt = trafficEvt;
        other.trackFileSize = trackFileSize;
    }

    /** A story of the phone alone (a row of the local story table): it has no user. */
    @JsonIgnore
    public boolean isLocalResFrag() {
        // Server tracks shown as stories have id -1 and a story not yet saved has id 0, so neither
        // counts as local even without a user.
        return user == null && id > 0;
    }

    /** A local story counts its enshrining itself. */
    @JsonIgnore
    public boolean isEnshrine() {
        return isLocalResFrag() ? enshrineCount > 0 : enshrineByMe;
    }

    /** Whether the story has what it is shown with: a resource or a track. */
    @JsonIgnore
    public boolean isDataOk() {
        return (resobjs != null && !resobjs.isEmpty()) || track != null;
    }

    @JsonIgnore
    public String getShowDes() {
        return des == null ? "" : des;
    }

    @JsonIgnore
    public String getShareTitle() {
        return StringUtils.isEmpty(title) ? getShowDes() : title;
    }

    @JsonIgnore
    public String getShareCover() {
        // The cover is checked first. Then the resources are scanned in order, each giving its
        // thumbnail or, unless it is a video, its remote path. For a video with no thumbnail
        // followed by an image with a remote path, the image's path is returned; when nothing is
        // found the result is empty.
        if (!StringUtils.isEmpty(coverPath)) {
            return coverPath;
        }
        if (resobjs != null) {
            for (ResObj obj : resobjs) {
                if (!StringUtils.isEmpty(obj.thumbPath)) {
                    return obj.thumbPath;
                }
                if (obj.type != 2 && !StringUtils.isEmpty(obj.remotePath)) {
                    return obj.remotePath;
                }
            }
        }
        return "";
    }

    @JsonIgnore
    public String getWebLink() {
        return remoteLink == null ? "" : remoteLink;
    }

    /** A copy that shares the resources, user and track of this story. */
    @Override
    public Resfrag clone() {
        // The copy is built through copyToOther rather than Object.clone, so it gets exactly the
        // fields that copyToOther lists.
        Resfrag copy = new Resfrag();
        copyToOther(copy);
        return copy;
    }

    /**
     * Clears the ids that only this phone knows, for sending the story to the server: a local
     * story has no server id yet, and its track goes by the track's server id.
     */
    public Resfrag cleanLocalIds() {
        // The story itself is changed and returned, so calling this on a clone leaves the
        // original's ids as they are.
        if (isLocalResFrag()) {
            id = 0;
        }
        if (track != null) {
            // The track is cloned before its id changes, so a track shared with other copies keeps
            // its local id. A local id of 12 with remoteSvrId 3456 gives 3456 in the copy and
            // leaves 12 in the shared track.
            track = track.clone();
            track.id = track.remoteSvrId;
        }
        return this;
    }

    /** The feed's order: the heavier first, then the newer. */
    @Override
    public int compareTo(Resfrag another) {
        // The arguments are swapped to give descending order: weights 5 and 3 put the weight-5
        // story first, and equal weights put the later commitDate first.
        int c = Integer.compare(another.weight, weight);
        return c != 0 ? c : Long.compare(another.commitDate, commitDate);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the hash use only id, so two objects of one story are equal even when their
        // counts differ.
        return o instanceof Resfrag && ((Resfrag) o).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole story, with its user, resources and track, is written by Java serialization.
        // The track's transient bounds and overlays come back null.
        dest.writeSerializable(this);
    }

    public static final Creator<Resfrag> CREATOR = new Creator<Resfrag>() {
        @Override
        public Resfrag createFromParcel(Parcel source) {
            return (Resfrag) source.readSerializable();
        }

        @Override
        public Resfrag[] newArray(int size) {
            return new Resfrag[size];
        }
    };
}
