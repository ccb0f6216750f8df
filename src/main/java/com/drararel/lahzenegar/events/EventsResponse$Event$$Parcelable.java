/*
 * Lets an EventsResponse.Event travel in an Android Parcel: write puts an identity key and then
 * all 21 fields in a fixed order, and read rebuilds an Event by reading them back in that same
 * order. An IdentityCollection shared across one write or read pass makes an instance met twice be
 * written once and restored as one object. Fields are read and written directly, which needs this
 * class in the same package as the package-private fields.
 */
package com.drararel.lahzenegar.events;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EventsResponse$Event$$Parcelable implements Parcelable, ParcelWrapper<EventsResponse.Event> {
  private EventsResponse.Event eventHolder;

  /**
   * Each unparcel starts a new IdentityCollection, so identity keys only mean something within one
   * parcel.
   */
  public static final Parcelable.Creator<EventsResponse$Event$$Parcelable> CREATOR = new Parcelable.Creator<EventsResponse$Event$$Parcelable>() {
    public EventsResponse$Event$$Parcelable createFromParcel(Parcel parcel) {
      return new EventsResponse$Event$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public EventsResponse$Event$$Parcelable[] newArray(int size) {
      return new EventsResponse$Event$$Parcelable[size];
    }
  };

  public EventsResponse$Event$$Parcelable(EventsResponse.Event eventHolder$$2) {
    eventHolder = eventHolder$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(eventHolder, parcel, flags, new IdentityCollection());
  }

  /**
   * If the event was already written in this pass only its key is stored; otherwise the new key is
   * followed by the fields. Booleans go as 1 or 0, so a followed event writes 1, and any
   * reordering here must be mirrored in read.
   */
  public static void write(EventsResponse.Event eventHolder$$2, Parcel parcel$$0, int flags, IdentityCollection identitySet$$0) {
    int identity$$0 = identitySet$$0.getKey(eventHolder$$2);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identitySet$$0.put(eventHolder$$2));
      parcel$$0.writeInt(eventHolder$$2.mIsFollowed ? 1 : 0);
      parcel$$0.writeString(eventHolder$$2.mPlayerUrl);
      parcel$$0.writeString(eventHolder$$2.mUserId);
      parcel$$0.writeString(eventHolder$$2.mUsername);
      parcel$$0.writeString(eventHolder$$2.mSalt);
      parcel$$0.writeString(eventHolder$$2.mCoverImageUrl);
      parcel$$0.writeString(eventHolder$$2.mStatus);
      parcel$$0.writeInt(eventHolder$$2.mVerified);
      parcel$$0.writeInt(eventHolder$$2.mIsOptionsOtherDisplayed ? 1 : 0);
      parcel$$0.writeString(eventHolder$$2.mPlayerUrlNew);
      parcel$$0.writeInt(eventHolder$$2.mIsOptionsDisplayed ? 1 : 0);
      parcel$$0.writeInt(eventHolder$$2.mAllowReplay);
      parcel$$0.writeInt(eventHolder$$2.mViewed);
      parcel$$0.writeString(eventHolder$$2.mType);
      parcel$$0.writeString(eventHolder$$2.mToken);
      parcel$$0.writeString(eventHolder$$2.mTitle);
      parcel$$0.writeInt(eventHolder$$2.mViewing);
      parcel$$0.writeString(eventHolder$$2.mName);
      parcel$$0.writeLong(eventHolder$$2.mEnd);
      parcel$$0.writeLong(eventHolder$$2.mStart);
      parcel$$0.writeString(eventHolder$$2.mProfileImageUrl);
    }
  }

  /**
   * A key already seen returns the stored instance; a key that is only reserved means that object
   * is still being built, which is reported as a loop.
   */
  public static EventsResponse.Event read(Parcel parcel$$1, IdentityCollection identitySet$$1) {
    int identity$$1 = parcel$$1.readInt();
    if (identitySet$$1.containsKey(identity$$1)) {
      if (identitySet$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (EventsResponse.Event) identitySet$$1.get(identity$$1);
    }
    // The empty Event comes from its public no-arg constructor and is registered under a reserved
    // key before its fields are read, then stored again under the key read from the parcel.
    int key$$0 = identitySet$$1.reserve();
    EventsResponse.Event event = new EventsResponse.Event();
    identitySet$$1.put(key$$0, event);
    // Any int other than 1 reads back as false.
    event.mIsFollowed = parcel$$1.readInt() == 1;
    event.mPlayerUrl = parcel$$1.readString();
    event.mUserId = parcel$$1.readString();
    event.mUsername = parcel$$1.readString();
    event.mSalt = parcel$$1.readString();
    event.mCoverImageUrl = parcel$$1.readString();
    event.mStatus = parcel$$1.readString();
    event.mVerified = parcel$$1.readInt();
    event.mIsOptionsOtherDisplayed = parcel$$1.readInt() == 1;
    event.mPlayerUrlNew = parcel$$1.readString();
    event.mIsOptionsDisplayed = parcel$$1.readInt() == 1;
    event.mAllowReplay = parcel$$1.readInt();
    event.mViewed = parcel$$1.readInt();
    event.mType = parcel$$1.readString();
    event.mToken = parcel$$1.readString();
    event.mTitle = parcel$$1.readString();
    event.mViewing = parcel$$1.readInt();
    event.mName = parcel$$1.readString();
    event.mEnd = parcel$$1.readLong();
    event.mStart = parcel$$1.readLong();
    event.mProfileImageUrl = parcel$$1.readString();
    identitySet$$1.put(identity$$1, event);
    return event;
  }

  /**
   * No file descriptors are written, so the flags are 0.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public EventsResponse.Event getParcel() {
    return eventHolder;
  }
}
