package event;

/**
 * presenterClass is a raw Class, so the presenter type is not checked at compile time.
 */
public interface PresenterFactory {

    /**
     * تولید پرزنتر بر اساس کلید نمونه و کلاس پرزنتر.
     *
     * @param instanceKey کلید نمونه
     * @param presenterClass کلاس پرزنتر مورد نظر
     * @return نمونهٔ پرزنتر
     */
    EventPresenter createPresenter(String instanceKey, Class presenterClass,
                                     EventView view, EventDisposable disposable);

}
