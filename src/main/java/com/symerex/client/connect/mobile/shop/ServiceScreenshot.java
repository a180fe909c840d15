/*
 * Holds a screenshot's image id and format as two strings and makes them Parcelable. writeToParcel
 * writes imageId then imageFormat, and CREATOR rebuilds an object through the Parcel constructor,
 * which reads them back in that same order. Either value may be null, since Parcel's writeString
 * and readString carry null.
 */
package com.symerex.client.connect.mobile.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so a list of these can travel as an Intent extra.
 */
public class ServiceScreenshot implements Parcelable {

        public String imageId;
        public String imageFormat;

        /**
         * Stores both values as given, without checks; the fields stay public and can be changed
         * later.
         */
        public ServiceScreenshot(String imageId, String imageFormat) {
            this.imageId = imageId;
            this.imageFormat = imageFormat;
        }

        public String getImageFormat() {
            return imageFormat;
        }

        public String getImageId() {
            return imageId;
        }

        @Override
        public int describeContents() {
            // Holds no file descriptors, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the same order the Parcel constructor reads them; changing one side alone
            // swaps imageId and imageFormat.
            dest.writeString(imageId);
            dest.writeString(imageFormat);
        }

        public ServiceScreenshot(Parcel source) {
            imageId = source.readString();
            imageFormat = source.readString();
        }

        /**
         * Android looks up this exact static field name when unmarshalling.
         */
        public static final Parcelable.Creator<ServiceScreenshot> CREATOR = new Parcelable.Creator<ServiceScreenshot>() {
            @Override
            public ServiceScreenshot createFromParcel(Parcel source) {
                // Each call reads the next two strings from the parcel's current position.
                return new ServiceScreenshot(source);
            }

            @Override
            public ServiceScreenshot[] newArray(int size) {
                // Returns a typed array of the given size with null slots, which Parcel fills when
                // it reads a list of these.
                return new ServiceScreenshot[size];
            }
        };

    }
