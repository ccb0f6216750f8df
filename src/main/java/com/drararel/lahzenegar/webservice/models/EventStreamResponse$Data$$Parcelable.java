/*
 * Lets an EventStreamResponse.Data travel in an Android Parcel by wrapping it and writing its four
 * string fields through Parceler's identity scheme. write gives each new object an integer
 * identity followed by its fields, or writes just the identity for an object already written. read
 * reverses this: it rebuilds the object and records it under the identity it read. Fields are
 * written in the order player URL, stream URL, token, id, and read back in the same order, so the
 * two sequences must always change together.
 */
package com.drararel.lahzenegar.webservice.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel data for com.drararel.lahzenegar.webservice.models.EventStreamResponse$Data
 */
public class EventStreamResponse$Data$$Parcelable implements Parcelable, ParcelWrapper<com.drararel.lahzenegar.webservice.models.EventStreamResponse.Data> {

  private com.drararel.lahzenegar.webservice.models.EventStreamResponse.Data data$$0;

  public EventStreamResponse$Data$$Parcelable(com.drararel.lahzenegar.webservice.models.EventStreamResponse.Data data$$0) {
    this.data$$0 = data$$0;
  }

  @Override
  public int describeContents() {
    // Returns 0 because only ints and strings are written, never file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
    // A fresh IdentityCollection per write, so identity numbers start over in each parcel.
    write(data$$0, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(com.drararel.lahzenegar.webservice.models.EventStreamResponse.Data data$$2, android.os.Parcel parcel$$3, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(data$$2);
    // A key other than -1 means this object was already written into the same parcel, so only its
    // identity goes out, as a back-reference.
    if (identity$$0 != -1) {
      parcel$$3.writeInt(identity$$0);
    } else {
      // On first sighting, put assigns the next identity. That identity is written before the
      // fields so the reader can register the object before reading them.
      parcel$$3.writeInt(identityMap$$0.put(data$$2));
      // The order matters. read fetches the strings in this exact sequence, so swapping two lines
      // here without matching the reader would, for example, put the token into the stream URL
      // field.
      parcel$$3.writeString(data$$2.mPlayerUrl);
      parcel$$3.writeString(data$$2.mStreamUrl);
      parcel$$3.writeString(data$$2.mToken);
      parcel$$3.writeString(data$$2.mId);
    }
  }

  @Override
  public com.drararel.lahzenegar.webservice.models.EventStreamResponse.Data getParcel() {
    return data$$0;
  }

  public static final Parcelable.Creator<EventStreamResponse$Data$$Parcelable> CREATOR = new Creator<EventStreamResponse$Data$$Parcelable>() {

    @Override
    public EventStreamResponse$Data$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      // Each unparcel starts with an empty IdentityCollection.
      return new EventStreamResponse$Data$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public EventStreamResponse$Data$$Parcelable[] newArray(int size) {
      return new EventStreamResponse$Data$$Parcelable[size];
    }
  };

  public static com.drararel.lahzenegar.webservice.models.EventStreamResponse.Data read(android.os.Parcel parcel$$5, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$5.readInt();
    // An identity already in the map points to an object rebuilt earlier from this parcel, so that
    // same instance is returned instead of a copy.
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved identity marks an object still under construction. Reaching it again means an
      // instance loop, which this reader refuses by throwing.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.drararel.lahzenegar.webservice.models.EventStreamResponse.Data) identityMap$$1.get(identity$$1);
    }
    // A fresh key is reserved, and the new, still-empty object is stored under it before any of
    // its fields are read.
    int key$$2 = identityMap$$1.reserve();
    com.drararel.lahzenegar.webservice.models.EventStreamResponse.Data data$$4 = new com.drararel.lahzenegar.webservice.models.EventStreamResponse.Data();
    identityMap$$1.put(key$$2,data$$4);
    data$$4.mPlayerUrl = parcel$$5.readString();
    data$$4.mStreamUrl = parcel$$5.readString();
    data$$4.mToken = parcel$$5.readString();
    data$$4.mId = parcel$$5.readString();
    // Finally records the object under the identity read from the parcel, so any later
    // back-reference to that number resolves to this instance.
    identityMap$$1.put(identity$$1, data$$4);
    return data$$4;
  }

}
