package architectury_inject_cobblelvlcap_common_c0e8fa2ff0524190ba3b5df4349cd3ef_75bcc1d81ea832bc33ccc4a5730a18034a4a21f6cd20447e6aa41ac7dec501b0cobblelvlcapcommon123devjar;

/**
 * Handles dispatching some methods to the correct loader.
 */
public final class PlatformMethods {

    public static String getCurrentTarget() {
        return "fabric";
    }
}
