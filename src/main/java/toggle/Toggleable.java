package toggle;

/**
 * مرجع کنترل فعال/غیرفعال.
 */
public interface Toggleable {

    /**
     * تنظیم وضعیت فعال/غیرفعال.
     * @param enabled وضعیت خواسته‌شده
     */
    void setEnabled(boolean enabled);
}
