/*
 * Holds a class name, its ancestor names and an internal flag as a value that can be compared,
 * hashed, printed and sent through an Android Parcel. writeToParcel and
 * ClassDefinitionCreator.createFromParcel must handle the same three fields in the same order.
 */
package app.classdef

import android.os.Parcel
import android.os.Parcelable

class ClassDefinition(
    private val className: String,
    private val ancestors: List<String>,
    private val isInternal: Boolean
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ClassDefinition> = ClassDefinitionCreator()
    }

    override fun toString(): String {
        return StringBuilder()
            .append("ClassDefinition(className=")
            .append(className)
            .append(", ancestors=")
            .append(ancestors)
            .append(", isInternal=")
            .append(isInternal)
            .append(')')
            .toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ClassDefinition) {
            return false
        }

        if (className != other.className) {
            return false
        }

        if (ancestors != other.ancestors) {
            return false
        }

        return isInternal == other.isInternal
    }

    override fun hashCode(): Int {
        var result = className.hashCode()
        // Uses the same three fields that equals compares, so equal instances hash equally. For
        // className hash h, empty ancestors (hash 1) and isInternal true, the result is
        // 31*(31*h+1)+1.
        result = 31 * result + ancestors.hashCode()
        result = 31 * result + if (isInternal) 1 else 0
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(className)
        out.writeStringList(ancestors)
        // The Boolean is stored as 1 or 0, and createFromParcel treats any nonzero value as true.
        out.writeInt(if (isInternal) 1 else 0)
    }

    class ClassDefinitionCreator : Parcelable.Creator<ClassDefinition> {
        override fun createFromParcel(parcel: Parcel): ClassDefinition {
            val className = parcel.readString()!!
            val ancestors = parcel.createStringArrayList()!!
            val isInternal = parcel.readInt() != 0
            return ClassDefinition(className, ancestors, isInternal)
        }

        override fun newArray(size: Int): Array<ClassDefinition?> {
            return arrayOfNulls(size)
        }
    }
}
